/*
 * Renders one bonus level row in a RecyclerView, choosing text colours, the percent text and the
 * images from the level's isCurrent and isLocked flags. The caller passes the row's 1-based number
 * and the list size, so the position marker can tell first, last and middle rows apart.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.galmevio.shifu.R
import com.galmevio.shifu.data.entities.BonusLevel

class BonusLevelsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.img_level)
    lateinit var imgLevel: ImageView

    @BindView(R.id.img_position)
    lateinit var imgPosition: ImageView

    @BindView(R.id.img_position_bg)
    lateinit var imgPositionBg: ImageView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_percent)
    lateinit var tvPercent: TextView

    @BindView(R.id.tv_position)
    lateinit var tvPosition: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(bonusLevel: BonusLevel, number: Int, count: Int) {
        tvName.text = bonusLevel.name
        tvPosition.text = number.toString()
        // For text colour isCurrent is checked before isLocked, so a level that is both current
        // and locked still shows the selected colour.
        if (bonusLevel.isCurrent) {
            tvPosition.setTextColor(getColor(R.color.bonus_level_selected_text_color))
        } else
            if (bonusLevel.isLocked) {
                tvPosition.setTextColor(getColor(R.color.bonus_level_locked_text_color))
            } else {
                tvPosition.setTextColor(getColor(R.color.bonus_level_unlocked_text_color))
            }

        // Locked levels show no percent; for example, percent 5 gives "5%" only when the level is
        // unlocked.
        tvPercent.text = if (bonusLevel.isLocked) "" else "${bonusLevel.percent}%"

        if (bonusLevel.isCurrent) {
            tvPercent.setTextColor(getColor(R.color.bonus_level_selected_text_color))
        } else {
            tvPercent.setTextColor(getColor(R.color.bonus_level_unlocked_text_color))
        }

        // Here isLocked is checked first, so a level that is both locked and current gets the
        // locked image.
        imgLevel.setImageResource(
            when {
                bonusLevel.isLocked -> R.drawable.bonus_level_locked_bg
                bonusLevel.isCurrent -> R.drawable.bonus_level_selected_bg
                else -> R.drawable.bonus_level_unlocked_bg
            }
        )

        imgPosition.setImageResource(
            when (number) {
                1 -> R.drawable.bonus_level_position_first
                // With a single row, number 1 also equals count, but the first branch matches, so
                // it gets the first marker.
                count -> R.drawable.bonus_level_position_last
                else -> R.drawable.bonus_level_position_other
            }
        )

        (imgPositionBg.drawable as GradientDrawable).alpha = if (bonusLevel.isLocked) 0 else 255
        // For a locked row the shape's alpha was just set to 0; unlocked rows are tinted with the
        // selected colour when current, and with the locked text colour otherwise.
        imgPositionBg.setColorFilter(
            when {
                bonusLevel.isLocked -> 0
                bonusLevel.isCurrent -> getColor(R.color.bonus_level_selected_color)
                else -> getColor(R.color.bonus_level_locked_text_color)
            }
        )
    }

    private fun getColor(color: Int): Int {
        return itemView.context.resources.getColor(color)
    }
}
