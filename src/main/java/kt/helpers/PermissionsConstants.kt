package kt.helpers

/**
 * Groups integer constants, one per permission kind, and each value is distinct.
 */
object PermissionsConstants {
    const val camera_photo: Int = 2
    const val write_external:Int = 1
    const val record_audio:Int = 3
    const val read_external: Int = 0
    const val calendar_permission = 598
    const val all_permissions = 4
}
