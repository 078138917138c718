package kt.framework

import kt.data.model.User
import kt.util.preferencesHelper

/**
 * The session's token as the backend gave it at login; empty when nobody is logged in.
 */
val token: String
    get() = preferencesHelper.user?.token ?: ""

/**
 * The stored user, or an empty one when nobody is logged in.
 */
fun getuser(): User = preferencesHelper.user ?: User()

val user: User
    get() = getuser()

val payCashCaution: Int
    get() = preferencesHelper.payCashCaution
