/*
 * A vertical linear layout manager that refuses vertical scrolling, keeping the list fixed.
 */
package com.braterel.obvivan.ui.intro.page_one

import androidx.recyclerview.widget.LinearLayoutManager

class UnscrollableVerticallyLayoutManager(context: android.content.Context) :
  LinearLayoutManager(context) {

  override fun canScrollVertically() = false
}
