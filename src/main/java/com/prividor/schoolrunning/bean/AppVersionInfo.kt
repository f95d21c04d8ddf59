package com.prividor.schoolrunning.bean

/**
 * Body of service calls that nothing in the app makes yet; it has no fields that code reads or writes.
 */
class AppVersionInfo
