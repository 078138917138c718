/*
 * Describes one home slider card: Int fields for background, overlay and text, an action string,
 * flags for subscription states, and optional dynamic-card image and text.
 */
package kt.data.model

class HomeSlider(
    var background: Int,
    var overlay: Int,
    var text: Int,
    var actionText: Int,
    var action: String,
    var isInsuranceSubscribeAction: Boolean = false,
    var isPendingSubscription: Boolean = false,
    var isRejectedSubscription: Boolean = false,
    var isDynamicCard: Boolean = false,
    var dynamicCardImage: String? = null,
    var dynamicCardText: String? = null
)
