package kt.ui

import android.widget.Toast

import kt.App

/**
 * Tells the user when the rating of an appointment could not be sent.
 */
class RateRdvFeedbackFailureHandler : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        if (!sent) Toast.makeText(App.context, "Echec de l'envoi de votre avis.", Toast.LENGTH_LONG).show()
    }
}
