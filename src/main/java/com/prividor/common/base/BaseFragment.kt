package com.prividor.common.base

/** The lazy-loading fragment base is com.prividor.schoolrunning.ui.base.BaseFragment; this name points there. */
typealias BaseFragment = com.prividor.schoolrunning.ui.base.BaseFragment
