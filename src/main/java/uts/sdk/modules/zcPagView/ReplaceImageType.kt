/*
 * Holds one image replacement, a path and a zIndex, as Gson builds it from the JSON array in
 * replaceImagesWithJsonStr.
 */
package uts.sdk.modules.zcPagView

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class ReplaceImageType : UTSObject {
    constructor(imagePath: String, zIndex: Number, ) : super() {
        this.imagePath = imagePath
        this.zIndex = zIndex
    }
		
    @JsonNotNull
    var imagePath: String;
		@JsonNotNull
    var zIndex: Number;
}
