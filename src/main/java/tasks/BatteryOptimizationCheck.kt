package tasks

import android.content.Context
import android.os.PowerManager

/**
 * Reads whether the app is exempt from battery optimisation, which background tracking needs.
 */
class BatteryOptimizationCheck {
    lateinit var context: Context

    fun checkBattery(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }
}
