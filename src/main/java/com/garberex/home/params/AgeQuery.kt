/*
 * Holds one age range as a start age and an end age.
 */
package com.garberex.home.params

data class AgeQuery(val startAge: Int, val endAge: Int)
