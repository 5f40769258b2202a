// Stand-in for the app runtime's page instance: holds the Context the components run in.
package io.dcloud.feature.uniapp

import android.content.Context

open class UniSDKInstance(val context: Context)
