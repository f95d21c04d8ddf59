package com.prividor.tc.bean

/** A new plan application is sent in the shape plans are listed in. */
typealias AnnualPlanForm = PlanApply
