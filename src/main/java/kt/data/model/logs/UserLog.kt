/*
 * Connection log whose userID comes from getuser() when each instance is built.
 */
package kt.data.model.logs

import kt.framework.getuser

class UserLog
{
    var userID = getuser().id

    var connectedAt = ""

    var disconnectedAt = ""
}
