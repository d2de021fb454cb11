/*
 * Renders each row from BibleUtils state read at bind time, so changes to the language option,
 * size, face, colour or selection show only on rows bound afterwards. ListAdapter diffs each
 * submitted list with VerseDiff on a background thread.
 */
package app.bible.util

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.bible.ui.VerseItem
import com.obtarel.xhosabible.R

/**
 * Lists verses: each row shows its reference and its text in the language option, text size,
 * face and colour held by BibleUtils. A tap hands the verse to [onClick]; selected verses are
 * highlighted.
 */
class VerseAdapter(private val onClick: (VerseItem) -> Unit) :
    ListAdapter<VerseItem, VerseAdapter.VerseHolder>(VerseDiff) {

    class VerseHolder(view: View) : RecyclerView.ViewHolder(view) {
        val reference: TextView = view.findViewById(R.id.verseReference)
        val text: TextView = view.findViewById(R.id.verseText)
    }

    object VerseDiff : DiffUtil.ItemCallback<VerseItem>() {
        /**
         * Rows are matched by verse id, and a matched row is rebound only when some field of the
         * data class differs.
         */
        override fun areItemsTheSame(oldItem: VerseItem, newItem: VerseItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: VerseItem, newItem: VerseItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VerseHolder(LayoutInflater.from(parent.context).inflate(R.layout.verse_item, parent, false))

    override fun onBindViewHolder(holder: VerseHolder, position: Int) {
        val verse = getItem(position)
        // For book 43, chapter 15, verse 13, this gives the isiXhosa book name followed by "
        // 15:13".
        holder.reference.text = "${BibleUtils.getBookNameXhosa(verse.book)} ${verse.chapter}:${verse.verseNumber}"
        holder.text.text = when (BibleUtils.showOption) {
            1 -> verse.text
            2 -> verse.english
            else -> "${verse.text}\n${verse.english}"
        }
        // BibleUtils.color is a colour resource id, resolved here against the row's context.
        val color = ContextCompat.getColor(holder.itemView.context, BibleUtils.color)
        for (view in listOf(holder.reference, holder.text)) {
            view.textSize = BibleUtils.textSize.toFloat()
            view.typeface = BibleUtils.typeface
            view.setTextColor(color)
        }
        // Membership in BibleUtils.selectedIds, not any state of the adapter, decides the
        // highlight.
        holder.itemView.setBackgroundColor(
            if (verse.id in BibleUtils.selectedIds) ContextCompat.getColor(holder.itemView.context, R.color.selected)
            else Color.TRANSPARENT
        )
        holder.itemView.setOnClickListener {
            onClick(verse)
            // Rebinds the tapped row after onClick so that a selection change made there shows.
            // The holder's current position is used because the position it was bound at may have
            // moved.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    fun updateVerses(verses: List<VerseItem>) = submitList(verses)
}
