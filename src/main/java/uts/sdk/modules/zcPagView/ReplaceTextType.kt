/*
 * Holds one text replacement, a string and a zIndex, as Gson builds it from the JSON array in
 * replaceTextsWithJsonStr.
 */
package uts.sdk.modules.zcPagView

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReplaceTextType : UTSObject {
    constructor(text: String, zIndex: Number, ) : super() {
        this.text = text
        this.zIndex = zIndex
    }
		
    @JsonNotNull
    var text: String;
		@JsonNotNull
    var zIndex: Number;
}
