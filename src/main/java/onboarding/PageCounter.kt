package onboarding

/**
 * The number of pages an onboarding screen shows.
 */
class PageCounter(val count: Int)
