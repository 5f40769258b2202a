// Stand-in for the app runtime's container that a component is mounted in.
package io.dcloud.feature.uniapp.ui.component

open class AbsVContainer<T>
