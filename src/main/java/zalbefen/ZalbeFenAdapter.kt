/*
 * Feeds a RecyclerView with alert, tone and learn-more cards. getItemViewType maps each
 * ZalbeFenData subtype to a view type, and onCreateViewHolder builds the matching holder with the
 * current listener. onBindViewHolder then casts the item back to its subtype and fills the holder.
 * zalbeFenEnabled is copied into each holder's darkTheme on bind, so a change only reaches cards
 * that are bound again. DIFF_CALLBACK lets ListAdapter tell moved or changed items apart when a
 * new list is submitted.
 */
package zalbefen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.wellaro.android.keyboard.R
import com.wellaro.infra.ext.logD
import com.wellaro.sdk.core.icore.AlertOutcome
import com.wellaro.tracking.gnar.event.Event
import defaults.NoOpRevisionModeListener
import formatting.TextFormatter
import outcomes.OutcomeSorter
import app.zalbefen.LearnMoreCardHolder
import app.zalbefen.RevisionCardHolder
import app.zalbefen.RevisionHolderBase
import app.zalbefen.ToneCardHolder
import zalbefen.ZalbeFenData.AlertData
import zalbefen.ZalbeFenData.LearnMoreData
import zalbefen.ZalbeFenData.ToneData
import app.tone.ToneImageLoader
import app.tone.ToneTelemetry

/**
 * Binds the three ZalbeFenData kinds to their card holders. Tone items are also reported to
 * analytics each time they are bound.
 */
class ZalbeFenAdapter(
    private val analytics: ToneTelemetry,
    private val toneAssetManager: ToneImageLoader,
) : ListAdapter<ZalbeFenData, ViewHolder>(DIFF_CALLBACK) {

  /**
   * Read on every bind as the holder's dark-theme flag; setting it does not rebind cards already
   * on screen.
   */
  var zalbeFenEnabled = false
  /**
   * Handed to holders only when they are created, so replacing it later leaves existing holders
   * with the listener they were built with.
   */
  var listener: ZalbeFenListener = NoOpRevisionModeListener()

  // Tone and learn-more cards get their own view types; everything else is an alert card.
  override fun getItemViewType(position: Int): Int {
    return when (getItem(position)) {
      is ToneData -> TYPE_TONE
      is LearnMoreData -> TYPE_LEARN_MORE
      else -> TYPE_ALERT
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return when (viewType) {
      // Each cast requires the parent passed in to be the RecyclerView itself; any other ViewGroup
      // throws ClassCastException.
      TYPE_TONE -> ToneCardHolder(parent as RecyclerView, listener)
      TYPE_LEARN_MORE -> LearnMoreCardHolder(parent as RecyclerView, listener)
      else -> RevisionCardHolder(parent as RecyclerView, listener)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = getItem(position)

    when (holder) {
      is RevisionCardHolder -> {
        // The holder type follows the view type, which follows the item type, so only AlertData
        // reaches this branch; any other item would throw ClassCastException.
        val data = item as AlertData
        holder.darkTheme = zalbeFenEnabled
        // Runs after darkTheme is assigned, so any use of that flag inside sees the current value.
        holder.updateCardTheme()

        // Both visibilities are reset on every bind because a recycled holder may still carry the
        // state of an earlier card.
        holder.binding.contentLayout.visibility = View.VISIBLE
        holder.binding.actionsLayout.visibility = View.INVISIBLE

        val outcomeInfo = data
        // Descriptions are cut by TextFormatter.truncate with a limit of 63.
        holder.binding.explanation.text =
            TextFormatter.truncate(data.description, 63)
        // GONE rather than INVISIBLE, so the button takes no space when the alert cannot be added
        // to the dictionary.
        holder.binding.addToDictionary.visibility =
            if (outcomeInfo.canBeAddedToDictionary) View.VISIBLE else View.GONE

        // DELIVERY, ENGAGEMENT and CLARITY each get their own icon; every other outcome falls back
        // to the accuracy icon.
        @DrawableRes
        val outcomeRes =
            when (outcomeInfo.outcome) {
              AlertOutcome.DELIVERY -> R.drawable.ic_writing_dimension_delivery
              AlertOutcome.ENGAGEMENT -> R.drawable.ic_writing_dimension_engagement
              AlertOutcome.CLARITY -> R.drawable.ic_writing_dimension_clarity
              else -> R.drawable.ic_writing_dimension_accuracy
            }
        holder.binding.icon.setImageResource(outcomeRes)

        holder.binding.writingDimensionText.text =
            RevisionHolderBase.formatOutcomeMessage(
                holder.binding.root.context,
                outcomeInfo.outcome,
                outcomeInfo.outcomeGroup,
            )

        // At most three edits are shown, and getOrNull passes null for empty slots. For example,
        // an alert with one edit binds edits[0] to the first slot and null to the other two, and
        // any edit past the third is not shown.
        holder.bindEdit(holder.binding.revisionCardTransform1, outcomeInfo.suggestionId, outcomeInfo.edits.getOrNull(0))
        holder.bindEdit(holder.binding.revisionCardTransform2, outcomeInfo.suggestionId, outcomeInfo.edits.getOrNull(1))
        holder.bindEdit(holder.binding.revisionCardTransform3, outcomeInfo.suggestionId, outcomeInfo.edits.getOrNull(2))

        // Click listeners are set on every bind and capture this item, replacing those left from
        // the previous item bound to the holder.
        holder.binding.addToDictionary.setOnClickListener { holder.zalbeFenListener.onSuggestionApplied(outcomeInfo.suggestionId, outcomeInfo.highlight.text) }
        holder.binding.ignoreAlert.setOnClickListener { holder.zalbeFenListener.onAlertSeeMore(outcomeInfo.suggestionId, outcomeInfo.outcomeGroup) }

        // When dark theme is enabled, then render the dictionary container for premium alerts.
        holder.binding.dictionaryContainer.root.isVisible = holder.darkTheme && outcomeInfo.isPremium

        // When dark theme is not enabled, then render the premium container for premium alerts.
        holder.binding.premiumContainer.root.isVisible = !holder.darkTheme && outcomeInfo.isPremium
      }

      is ToneCardHolder -> {
        val data = item as ToneData
        holder.darkTheme = zalbeFenEnabled
        holder.updateCardTheme()
        // The loader and toneData are both assigned before bindEmotions is called.
        holder.toneAssetManager = toneAssetManager

        holder.toneData = data
        holder.bindEmotions()

        // A show event is tracked on every bind, so a tone card scrolled away and back is reported
        // again; each emotion is sent with its confidence and name.
        analytics.gnarTracker.trackEvent(
            Event.EmogenieCardPageShowEvent(
                data.tone.emotions.map { Event.EmogenieCardPageShowEvent.Emotions(it.confidence, it.name) }))
      }
      is LearnMoreCardHolder -> {
        val data = item as LearnMoreData
        val context = holder.binding.root.context
        holder.darkTheme = zalbeFenEnabled
        holder.updateCardTheme()

        // Each entry maps an outcome to a map of its groups and their counts: the keys feed
        // single-group messages and the values are summed for multi-group lines.
        val hiddenAlerts = data.hiddenAlertData.hiddenAlertsMap

        // The count is passed twice, once to pick the plural form and once as the format argument.
        holder.binding.learnMoreCardTitle.text =
            context.resources.getQuantityString(
                R.plurals.learn_more_title_suggestions_plurals,
                data.hiddenAlertData.count,
                data.hiddenAlertData.count,
            )

        holder.binding.learnMoreIgnoreAlert.setOnClickListener { holder.zalbeFenListener.openLearnMore(data) }

        holder.binding.openButton.setOnClickListener { holder.zalbeFenListener.onRetry() }

        // One iterator over the three lines is shared by the fill loop and the hide step below, so
        // lines filled in the loop are never hidden again.
        val outcomeButtons =
            listOf<TextView>(holder.binding.learnMoreCardLine1, holder.binding.learnMoreCardLine2, holder.binding.learnMoreCardLine3)
                .iterator()
        var outcomeGroups = LearnMoreCardHolder.OUTCOMES
        // The first outcome in OUTCOMES whose entry holds exactly one group is moved to the front.
        // For example, [A, B, C] where only B has one group becomes [B, A, C].
        for (group in LearnMoreCardHolder.OUTCOMES) {
          if (hiddenAlerts[group]?.size == 1) {
            // If there is one alert of the group, show it first.
            outcomeGroups = LearnMoreCardHolder.OUTCOMES.toMutableList().apply { remove(group); add(0, group) }
            break
          }
        }
        for (outcome in OutcomeSorter.sort(outcomeGroups)) {
          // An outcome with no hidden alerts is skipped, and once all three lines are used every
          // later outcome is skipped too.
          if (!hiddenAlerts.containsKey(outcome) || !outcomeButtons.hasNext()) continue
          val hiddenAlertsPerType = hiddenAlerts.getValue(outcome)
          outcomeButtons.next().also {
            it.isVisible = true
            // One group shows that group's message; several groups show the outcome label with the
            // sum of their counts, so counts 2 and 3 show 5.
            it.text =
                if (hiddenAlertsPerType.size == 1) {
                  RevisionHolderBase.formatOutcomeMessage(context, outcome, hiddenAlertsPerType.keys.single())
                } else {
                  context.getString(
                      R.string.revision_mode_outcome_multiple_format,
                      RevisionHolderBase.outcomeLabel(context, outcome),
                      hiddenAlertsPerType.values.sum(),
                  )
                }
            @DrawableRes
            val outcomeRes =
                when (outcome) {
                  AlertOutcome.DELIVERY -> R.drawable.ic_writing_dimension_delivery
                  AlertOutcome.ENGAGEMENT -> R.drawable.ic_writing_dimension_engagement
                  AlertOutcome.CLARITY -> R.drawable.ic_writing_dimension_clarity
                  else -> R.drawable.ic_writing_dimension_accuracy
                }
            // The icon goes into the start (left) slot only; the other three slots are cleared.
            it.setCompoundDrawablesWithIntrinsicBounds(
                context.resources.getDrawable(outcomeRes, context.theme),
                null,
                null,
                null,
            )
          }
        }
        // Hide the remaining outcome views.
        outcomeButtons.forEach { it.isVisible = false }

        // The listener is notified on every bind of this card, not only the first time it appears.
        holder.zalbeFenListener.showLearnMore(data)
      }
      else -> logD("Unknown viewHolder $holder")
    }
  }

  companion object {
    /**
     * The three values only need to differ from each other.
     */
    private const val TYPE_ALERT = 1
    private const val TYPE_TONE = 0
    private const val TYPE_LEARN_MORE = 2

    /**
     * ListAdapter uses these checks to match old and new lists, and calls the contents check only
     * for pairs already judged to be the same item.
     */
    val DIFF_CALLBACK =
        object : DiffUtil.ItemCallback<ZalbeFenData>() {
          override fun areItemsTheSame(
              oldItem: ZalbeFenData,
              newItem: ZalbeFenData,
          ): Boolean {
            // Alerts count as the same item while suggestionId matches, even if other fields differ.
            if (oldItem is AlertData && newItem is AlertData) {
              return oldItem.suggestionId == newItem.suggestionId
            }

            // Items other than alerts are compared by their type only.
            return oldItem::class == newItem::class
          }

          override fun areContentsTheSame(
              oldItem: ZalbeFenData,
              newItem: ZalbeFenData,
          ): Boolean {
            // Data-class equality compares every field, so any changed field makes the contents
            // differ.
            return oldItem == newItem
          }
        }
  }
}
