/*
 * Stand-in for the views that the Kotlin Android Extensions plugin (removed from Kotlin) generated
 * for layout fragment_medom_rdv_consultation_details: the ids the code uses, looked up on the view.
 */
package kotlinx.android.synthetic.main.fragment_medom_rdv_consultation_details.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import co.torsaria.medical.R

/**
 * Extension properties that find, on each read, the view with the matching id under the receiver
 * view via findViewById, with no caching. Each is declared non-null, so reading one on a view that
 * holds no such id throws NullPointerException at that read instead of yielding null.
 */
val View.priceLayoutMedom: RelativeLayout get() = findViewById(R.id.priceLayoutMedom)
val View.goToPayMedom: RelativeLayout get() = findViewById(R.id.goToPayMedom)
val View.cancelMedomRequest: RelativeLayout get() = findViewById(R.id.cancelMedomRequest)
val View.cancel_way_text: TextView get() = findViewById(R.id.cancel_way_text)
val View.cancel_way_loader: ProgressBar get() = findViewById(R.id.cancel_way_loader)
val View.payment_way_text: TextView get() = findViewById(R.id.payment_way_text)
val View.payment_way_loader: ProgressBar get() = findViewById(R.id.payment_way_loader)
val View.medom_paiment_layout: LinearLayout get() = findViewById(R.id.medom_paiment_layout)
val View.medom_paiment_way: TextView get() = findViewById(R.id.medom_paiment_way)
val View.details_username: TextView get() = findViewById(R.id.details_username)
val View.details_age: TextView get() = findViewById(R.id.details_age)
val View.details_gender: TextView get() = findViewById(R.id.details_gender)
val View.details_symptoms: TextView get() = findViewById(R.id.details_symptoms)
val View.details_symptoms_details: TextView get() = findViewById(R.id.details_symptoms_details)
val View.details_hour: TextView get() = findViewById(R.id.details_hour)
val View.details_profession: TextView get() = findViewById(R.id.details_profession)
val View.details_location_type: TextView get() = findViewById(R.id.details_location_type)
val View.details_type: TextView get() = findViewById(R.id.details_type)
val View.details_location_details: TextView get() = findViewById(R.id.details_location_details)
val View.consultation_quartier_text_details: TextView get() = findViewById(R.id.consultation_quartier_text_details)
val View.textMontant: TextView get() = findViewById(R.id.textMontant)
val View.id_expand_layout: LinearLayout get() = findViewById(R.id.id_expand_layout)
val View.health_expand_layout: LinearLayout get() = findViewById(R.id.health_expand_layout)
val View.location_expand_layout: LinearLayout get() = findViewById(R.id.location_expand_layout)
val View.expand_id: ImageView get() = findViewById(R.id.expand_id)
val View.expand_health: ImageView get() = findViewById(R.id.expand_health)
val View.expand_location: ImageView get() = findViewById(R.id.expand_location)
val View.id_expand_content: LinearLayout get() = findViewById(R.id.id_expand_content)
val View.health_expand_content: LinearLayout get() = findViewById(R.id.health_expand_content)
val View.location_expand_content: LinearLayout get() = findViewById(R.id.location_expand_content)
val View.userLocationDetails: FrameLayout get() = findViewById(R.id.userLocationDetails)
val View.userLocationDetailsTitle: TextView get() = findViewById(R.id.userLocationDetailsTitle)
