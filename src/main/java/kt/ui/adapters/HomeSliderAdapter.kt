/*
 * Builds the pages of a ViewPager from a list of HomeSlider entries, one page per entry, picking
 * one of four layouts by testing the entry's flags in a fixed order. Each page's previous and next
 * buttons call the onPrev and onNext callbacks, and its action controls call onAction with the
 * entry's action string, so paging and navigation are decided by the caller. Pages are attached to
 * the container in instantiateItem and detached in destroyItem. The page view is also used as its
 * own key. updateSliderList swaps the list and, because getItemPosition always answers
 * POSITION_NONE, makes the pager rebuild every page.
 */
package kt.ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import kt.data.model.HomeSlider
import kt.util.Utils

class HomeSliderAdapter(private val context: Context,
                        items: MutableList<HomeSlider>,
                        private var onNext: () -> Unit,
                        private var onPrev: () -> Unit,
                        private var onAction: (String) -> Unit
) : PagerAdapter() {

    /**
     * Read by getCount and instantiateItem; updateSliderList pairs a replacement with
     * notifyDataSetChanged so the pager rebuilds its pages from the new list.
     */
    var sliderlist: MutableList<HomeSlider> = items

    /**
     * The cast allows null, and every inflate below dereferences it with !!, so a missing inflater
     * throws on the first page built.
     */
    private var layoutInflater: LayoutInflater? = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so plain equality is
        // enough to match a view to its key.
        return view == obj
    }

    override fun getCount(): Int {
        return sliderlist.size
    }

    @SuppressLint("SetTextI18n")
    override fun instantiateItem(container: ViewGroup, position: Int): View {

        val homeSlider = sliderlist[position]

        // The checks are first-match: an entry flagged both as pending subscription and as
        // insurance subscribe action gets the pending-subscription layout.
        if (homeSlider.isPendingSubscription){
            // Inflating with a null parent drops the root's layout_ parameters from the XML; the
            // view gets its parameters only when added to the container below.
            val view = layoutInflater!!.inflate(R.layout.sunu_subscription_slider_item, null)
            val btnAction = view.findViewById<AppCompatImageView>(R.id.sunuPendingSubscriptionButton)
            val btnPrev = view.findViewById<AppCompatImageButton>(R.id.slider_prev_button)
            val btnNext = view.findViewById<AppCompatImageButton>(R.id.slider_next_button)

            btnAction.setOnClickListener {
                onAction.invoke(homeSlider.action)
            }
            btnPrev.setOnClickListener {
                onPrev.invoke()
            }
            btnNext.setOnClickListener {
                onNext.invoke()
            }

            // In both subscription layouts a tap anywhere on the page fires the same action as the
            // button; the dynamic and standard pages react only through their action button.
            view.setOnClickListener {
                onAction.invoke(homeSlider.action)
            }
            container.addView(view)
            return view
        }
        if (homeSlider.isInsuranceSubscribeAction){
            val view = layoutInflater!!.inflate(R.layout.sunu_slider_item, null)
            val btnAction = view.findViewById<AppCompatButton>(R.id.sunu_module_opener)
            val btnPrev = view.findViewById<AppCompatImageButton>(R.id.slider_prev_button)
            val btnNext = view.findViewById<AppCompatImageButton>(R.id.slider_next_button)

            btnAction.setOnClickListener {
                onAction.invoke(homeSlider.action)
            }
            btnPrev.setOnClickListener {
                onPrev.invoke()
            }
            btnNext.setOnClickListener {
                onNext.invoke()
            }

            view.setOnClickListener {
                onAction.invoke(homeSlider.action)
            }
            container.addView(view)
            return view
        }
        if(homeSlider.isDynamicCard){
            // Image mode needs a non-null, non-empty URL; for example "" or null falls through to
            // text mode.
            val isImage: Boolean = homeSlider.dynamicCardImage != null && homeSlider.dynamicCardImage != ""
            val view = layoutInflater!!.inflate(R.layout.dynamic_slider_item, null)
            val sliderText = view.findViewById<TextView>(R.id.slider_text)
            val sliderImage = view.findViewById<ImageView>(R.id.slider_image)
            val sliderBg = view.findViewById<RelativeLayout>(R.id.slider_bg)
            val sliderOverlay = view.findViewById<RelativeLayout>(R.id.slider_overlay)
            val btnPrev = view.findViewById<AppCompatImageButton>(R.id.slider_prev_button)
            val btnNext = view.findViewById<AppCompatImageButton>(R.id.slider_next_button)
            val btnAction = view.findViewById<TextView>(R.id.slider_action_button)

            // Image mode hides the background, overlay and action button, so the action listener
            // set below sits on a hidden view and only previous and next stay usable.
            if (isImage) {
                sliderBg.hide()
                sliderOverlay.hide()
                btnAction.hide()
                sliderImage.show()
                Utils.glide(homeSlider.dynamicCardImage, sliderImage)
            }
            else {
                // Text mode inserts dynamicCardText into a fixed French sentence rather than a
                // string resource, which is why the lint warning is suppressed.
                sliderText.text = "Retrouvez votre ${homeSlider.dynamicCardText} sur goMediCAL"
            }

            btnPrev.setOnClickListener { onPrev.invoke() }
            btnNext.setOnClickListener { onNext.invoke() }
            btnAction.setOnClickListener { onAction.invoke(homeSlider.action) }

            container.addView(view)
            return view
        }
        else {
            val view = layoutInflater!!.inflate(R.layout.home_slider_item, null)
            val sliderBg = view.findViewById<RelativeLayout>(R.id.slider_bg)
            val sliderOverlay = view.findViewById<RelativeLayout>(R.id.slider_overlay)
            val sliderText = view.findViewById<TextView>(R.id.slider_text)
            val btnAction = view.findViewById<TextView>(R.id.slider_action_button)
            val btnPrev = view.findViewById<AppCompatImageButton>(R.id.slider_prev_button)
            val btnNext = view.findViewById<AppCompatImageButton>(R.id.slider_next_button)

            // Here text, actionText, background and overlay are resource ids resolved through the
            // context, so an id missing from the resources throws instead of showing an empty
            // page.
            btnAction.text = context.resources.getString(homeSlider.actionText)
            sliderText.text = context.resources.getString(homeSlider.text)
            sliderBg.background = context.resources.getDrawable(homeSlider.background)
            sliderOverlay.background = context.resources.getDrawable(homeSlider.overlay)

            btnPrev.setOnClickListener { onPrev.invoke() }
            btnNext.setOnClickListener { onNext.invoke() }
            btnAction.setOnClickListener { onAction.invoke(homeSlider.action) }

            container.addView(view)
            return view
        }
    }

    /**
     * Replaces the whole list rather than merging into it; the adapter keeps a reference to the
     * passed list.
     */
    fun updateSliderList(newlist: MutableList<HomeSlider>){
        sliderlist = newlist
        this.notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The page is removed as a plain View, so any layout root type works and the position,
        // which may refer to a list that has since been replaced, is not looked up.
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create all pages,
        // including ones whose entry did not change.
        return  POSITION_NONE
    }

}
