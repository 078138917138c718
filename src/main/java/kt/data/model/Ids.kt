package kt.data.model

/**
 * A hash that agrees with equals(other, ignoreCase = true): each character is folded as that
 * comparison folds it, so ids "a1" and "A1" hash alike.
 */
internal fun String.hashIgnoringCase(): Int =
    fold(0) { h, c -> 31 * h + Character.toLowerCase(Character.toUpperCase(c)).hashCode() }
