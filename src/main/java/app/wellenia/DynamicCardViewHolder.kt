/*
 * Base RecyclerView holder shared by dynamic card layouts: the constructor looks up every known
 * child view by id, and each reference is nullable because a given card layout contains only some
 * of them. Subclasses implement bindCard and call the helpers here to fill text, apply optional
 * colors, toggle visibility and attach deeplink clicks. Holders are recycled between items, so
 * each helper sets visibility in both directions rather than only showing views. The
 * layout-manager factories build fresh managers for nested lists inside a card.
 */
package app.wellenia

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager

import co.bran.gcce.R
import app.data.model.wellenia.CTAModel
import app.data.model.wellenia.cards.WelleNiaModel
import app.ui.custom.HeightWrappingViewPager
import app.utils.AppConstants

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout

import app.utils.ViewUtils
import app.utils.DeeplinkNavigator
import app.utils.UiUtils

/**
 * Generic over card kinds; itemType and context are kept so subclasses and click handlers can read
 * them after construction.
 */
abstract class DynamicCardViewHolder(
    itemView: View,
    val itemType: Int,
    val context: Context
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Starts at the INVALID status value; nothing in this class changes it, so subclasses own its
     * updates.
     */
    var status: Int = AppConstants.STATUS.INVALID.value
    val emblemOneText: AppCompatTextView? = itemView.findViewById(R.id.emblemOneText)
    val emblemTwoText: AppCompatTextView? = itemView.findViewById(R.id.emblemTwoText)
    val subheadingText: AppCompatTextView? = itemView.findViewById(R.id.tv_subheading)
    val emblemLayout: LinearLayout? = itemView.findViewById(R.id.ll_emblem)
    var emblemText: AppCompatTextView? = itemView.findViewById(R.id.tv_emblem)
    val emblemIcon: ImageView? = itemView.findViewById(R.id.img_emblem_icon)
    val mainImage: ImageView? = itemView.findViewById(R.id.image)
    val bgImage: ImageView? = itemView.findViewById(R.id.bgimage)
    val emblemOneIcon: ImageView? = itemView.findViewById(R.id.emblemOneIcon)
    val emblemTwoIcon: ImageView? = itemView.findViewById(R.id.emblemTwoIcon)
    val headingText: AppCompatTextView? = itemView.findViewById(R.id.tv_heading)
    val headingOneText : AppCompatTextView? = itemView.findViewById(R.id.tv_heading_one)
    val seeAllLayout: LinearLayout? = itemView.findViewById(R.id.ll_see_all)
    val seeAllText: TextView? = itemView.findViewById(R.id.tv_see_all)
    val seeAllIcon: ImageView? = itemView.findViewById(R.id.iv_see_all)
    val headingIcon: ImageView? = itemView.findViewById(R.id.ivHeadingIcon)
    val viewPager: ViewPager? = itemView.findViewById(R.id.viewPager)
    val mediaImage :ImageView? = itemView.findViewById(R.id.img_media)
    val videoIcon: ImageView? = itemView.findViewById(R.id.videoIcon)
    val feedbackInput: EditText? = itemView.findViewById(R.id.edit_feedback_input)
    val submitFeedbackText: TextView? = itemView.findViewById(R.id.tv_submit_feedback)
    val ctaText: TextView? = itemView.findViewById(R.id.cta)
    val ctaIcon : AppCompatImageView? = itemView.findViewById(R.id.iv_cta)
    val ctaLayout : LinearLayoutCompat? = itemView.findViewById(R.id.ll_cta)
    val backgroundImage : ImageView? = itemView.findViewById(R.id.img_background)
    val contentView : View? = itemView.findViewById(R.id.content)
    val shimmerView : ShimmerFrameLayout? = itemView.findViewById(R.id.shimmer_view_container)
    val recyclerView : RecyclerView? = itemView.findViewById(R.id.recyclerView)
    val adjustableViewPager : HeightWrappingViewPager? = itemView.findViewById(R.id.adjustable_view_pager)
    val dotsLayout : TabLayout? = itemView.findViewById(R.id.dotsLayout)
    val boldDotsLayout : TabLayout? = itemView.findViewById(R.id.dots_layout_bold)
    val newDotsLayout : TabLayout? = itemView.findViewById(R.id.dots_layout_new)
    val titleText : TextView? = itemView.findViewById(R.id.title)
    val viewAllText : TextView? = itemView.findViewById(R.id.viewAll)
    val descriptionText : TextView? = itemView.findViewById(R.id.description)
    val leftArrow : ImageView? = itemView.findViewById(R.id.tv_left_arrow)
    val rightArrow : ImageView? = itemView.findViewById(R.id.tv_right_arrow)
    val facultyNotAddedText: TextView? = itemView.findViewById(R.id.faculty_not_added_tv)
    val cardBackground: ImageView? = itemView.findViewById(R.id.cl_background)
    val rootConstraint: ConstraintLayout? = itemView.findViewById(R.id.cl_root)
    val rootLayout: LinearLayout? = itemView.findViewById(R.id.ll_root)
    val rightArrowIcon: ImageView? = itemView.findViewById(R.id.iv_right_arrow)
    val emptyCard: CardView? = itemView.findViewById(R.id.cv_empty_card)
    val subShimmerView: ShimmerFrameLayout? = itemView.findViewById(R.id.sub_shimmer_view)
    /**
     * Not looked up by id here, unlike the other views, so it stays null until a subclass assigns
     * it.
     */
    var ratingBar: AppCompatRatingBar? = null
    /**
     * Each subclass fills its own views from the model; the helpers below are safe to call even
     * when their target view is absent from the layout.
     */
    abstract fun bindCard(model: WelleNiaModel)
    fun setDescription(str:String?,colorStr:String?){
        // Visibility follows the validity of the text, but the text is set either way, so a hidden
        // view still holds the value passed in.
        descriptionText?.visibility = ViewUtils.toVisibility(ViewUtils.isValidString(str))
        descriptionText?.text = str
        descriptionText?.let { descriptionText ->
            if(ViewUtils.isValidString(colorStr)) {
                // The color is applied only when a color string is valid; the colorSecondaryText
                // resource is passed as the third argument, otherwise the previous color stays.
                UiUtils.setTextColor(descriptionText,colorStr,UiUtils.getColor(context,R.color.colorSecondaryText))
            }
        }
    }
    /**
     * Dots only make sense for more than one page: a count of 1 hides them, a count of 3 shows
     * them.
     */
    fun setBoldDotsVisibility(count:Int){
        boldDotsLayout?.visibility = ViewUtils.toVisibility(count>1)
    }
    fun setNewDotsVisibility(count:Int){
        newDotsLayout?.visibility = ViewUtils.toVisibility(count>1)
    }
    fun setHeading(str:String?,colorStr:String?){
        headingText?.visibility = ViewUtils.toVisibility(ViewUtils.isValidString(str))
        headingText?.text = str
        headingText?.let { headingTextTv ->
            if(ViewUtils.isValidString(colorStr)) {
                // Same pattern as setDescription, but colorPrimaryText is passed as the third
                // argument.
                UiUtils.setTextColor(headingTextTv,colorStr,UiUtils.getColor(context,R.color.colorPrimaryText))
            }
        }
    }
    /**
     * A null model hides the whole see-all row; a non-null model shows the row even when its text
     * is invalid, and only the text view is hidden then.
     */
    fun bindCta(model: CTAModel?){
        model?.run {
            seeAllText?.text = text
            seeAllLayout?.visibility = View.VISIBLE
            seeAllText?.visibility = ViewUtils.toVisibility(ViewUtils.isValidString(text))
            if(ViewUtils.isValidString(color)) {
                seeAllText?.let {
                    // Runs only for a valid color string, with colorPrimary passed as the third
                    // argument.
                    UiUtils.setTextColor(it,color,UiUtils.getColor(context,R.color.colorPrimary))
                }
            }
            seeAllIcon?.visibility = ViewUtils.toVisibility(ViewUtils.isValidString(icon))
            if(ViewUtils.isValidString(icon)) {
                seeAllIcon?.let {
                    // The forward-arrow drawable is passed as the third argument alongside the
                    // icon string.
                    UiUtils.loadImage(it,icon, R.drawable.ic_baseline_arrow_forward_24)
                }
            }
            // The listener is attached whenever a model exists; a tap does nothing if the model
            // has no deeplink.
            seeAllLayout?.setOnClickListener {
                deeplink?.let { deeplinkModel ->
                    DeeplinkNavigator.navigate(context,deeplinkModel,null)
                }
            }
        } ?: kotlin.run {
            seeAllLayout?.visibility = View.GONE
        }
    }
    fun setDotsVisibility(size: Int) {
        // takeIf yields null for a size of 0 or 1, so the elvis branch hides the dots; it also
        // runs when dotsLayout is absent, where the safe call makes it a no-op.
        dotsLayout?.takeIf { size > 1 }?.apply {
            visibility = View.VISIBLE
        } ?: kotlin.run {
            dotsLayout?.visibility = View.GONE
        }
    }

    /**
     * Vertical staggered grid with spanCount columns; the context argument is not passed to the
     * manager.
     */
    fun createGridLayoutManager(mContext: Context, spanCount: Int): StaggeredGridLayoutManager {
        return StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
    }
    fun createStaggeredLayoutManager():RecyclerView.LayoutManager{
        // A horizontal staggered grid with a span of 2 gives two rows that scroll sideways.
        return StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.HORIZONTAL)
    }
   fun createHorizontalLayoutManager(mContext: Context):LinearLayoutManager{
       val layoutManager = LinearLayoutManager(mContext)
       layoutManager.orientation = LinearLayoutManager.HORIZONTAL
       return layoutManager
    }
    fun createVerticalLayoutManager(mContext: Context):LinearLayoutManager{
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        return layoutManager
    }
    fun setTitle(title:String?){
        // isNullOrEmpty does not trim, so a title of " " is still shown.
        if (title.isNullOrEmpty()){
            titleText?.visibility = View.GONE
        }else {
            titleText?.text = title
            titleText?.visibility = View.VISIBLE
        }
    }
    /**
     * Like bindCta but without color or icon handling; the text view is made visible for any
     * non-null model, even one with blank text.
     */
    fun bindViewAll(model: CTAModel?) {
        model?.run {
            viewAllText?.text = text
            viewAllText?.visibility = View.VISIBLE
            viewAllText?.setOnClickListener {
                deeplink?.let { deeplinkModel ->
                    DeeplinkNavigator.navigate(context, deeplinkModel, null)
                }
            }
        } ?: kotlin.run {
            viewAllText?.visibility = View.GONE
        }
    }
}
