/*
 * Declares an empty class with no members and no state.
 */
package com.prividor.schoolrunning;

public class DataBindingTriggerClass {
}
