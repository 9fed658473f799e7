/*
 * Uses PagerSnapHelper's one-page snapping unchanged, under a project-local class name.
 */
package com.dalvolin.utils

import androidx.recyclerview.widget.PagerSnapHelper

class RecylerPagerSnapHelper : PagerSnapHelper()
