package views

import android.view.View
import com.braterel.obvivan.R

/**
 * The view's click action as a property: setting it hands each click to the action (the screens'
 * click classes and lambdas).
 */
@Suppress("UNCHECKED_CAST")
var View.onClick: (View) -> Any?
    get() = getTag(R.id.tag_on_click) as? (View) -> Any? ?: {}
    set(action) {
        setTag(R.id.tag_on_click, action)
        setOnClickListener { action(it) }
    }
