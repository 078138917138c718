package co.torsaria.medical.sunu.helpers

/**
 * The choices the media picker returns: pick from the gallery or take a photo.
 */
class Constants {
    val galleryResultCode: Int = 1
    val cameraResultCode: Int = 2
}
