// Stand-in for the app runtime's component data (the page's description of the component).
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>
