package co.torsaria.medical.sunu.helpers

/**
 * The codes the media picker answers with: the user chose the gallery or the camera.
 */
class Constants {
    val galleryResultCode: Int = 1
    val cameraResultCode: Int = 2
}

enum class ActivityFrequency { REGULARLY, OCCASIONALLY }

/**
 * The sports a subscriber can say he practises.
 */
val sportsAvailable = listOf(
    "Football", "Basketball", "Handball", "Volleyball", "Tennis", "Natation", "Course à pied",
    "Cyclisme", "Boxe", "Judo", "Karaté", "Musculation", "Danse", "Randonnée"
)
