package com.wellaro.sdk.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The checking rules of the CAPI stand-in: a repeated word, a lower-case "i" standing alone,
 * runs of spaces and a short list of misspellings. Each finding is a span of the text and its
 * replacement. The tone rule looks at punctuation and courtesy words.
 */
object CapiRules {

    data class Finding(
        val begin: Int,
        val end: Int,
        val text: String,
        val replacement: String,
        val pname: String,
        val category: String,
        val title: String,
        val canBeAddedToDictionary: Boolean = false
    )

    private val misspellings = mapOf(
        "teh" to "the",
        "recieve" to "receive",
        "becuase" to "because",
        "seperate" to "separate",
        "definately" to "definitely",
    )

    /** The emojis the tone rule sends, each with the colour of its image. */
    val emojiColours = mapOf("star_struck" to 0xF9A825, "pray" to 0x7CB342, "neutral_face" to 0x9E9E9E)

    private val repeatedWord = Regex("\\b(\\w+)(\\s+)(\\1)\\b", RegexOption.IGNORE_CASE)
    private val loneI = Regex("(?<![\\w'])i(?![\\w'])")
    private val spaces = Regex("(?<=\\S) {2,}(?=\\S)")
    private val word = Regex("[A-Za-z]+")

    fun check(text: String, dictionary: Set<String>): List<Finding> {
        val findings = mutableListOf<Finding>()
        repeatedWord.findAll(text).forEach { match ->
            val second = match.groups[3]!!
            val gap = match.groups[2]!!
            findings += Finding(
                gap.range.first, second.range.last + 1, text.substring(gap.range.first, second.range.last + 1), "",
                "Grammar/RepeatedWord/General", "Word repetition", "Remove the repeated word"
            )
        }
        loneI.findAll(text).forEach { match ->
            findings += Finding(
                match.range.first, match.range.last + 1, match.value, "I",
                "Capitalization/Pronoun/I", "Capitalization", "Change the capitalization"
            )
        }
        spaces.findAll(text).forEach { match ->
            findings += Finding(
                match.range.first, match.range.last + 1, match.value, " ",
                "Punctuation/ExtraSpace/General", "Extra space", "Remove the extra space"
            )
        }
        word.findAll(text).forEach { match ->
            val fix = misspellings[match.value.lowercase()]
            if (fix != null && match.value.lowercase() !in dictionary) {
                findings += Finding(
                    match.range.first, match.range.last + 1, match.value, fix,
                    "Spelling/Misspelled/General", "Spelling", "Correct the spelling", canBeAddedToDictionary = true
                )
            }
        }
        return findings.sortedBy { it.begin }
    }

    /**
     * The alert message for [finding]: the span, its replacement, and a transform whose one
     * alternative deletes the span and inserts the replacement.
     */
    fun alertJson(alertId: Int, rev: Int, text: String, finding: Finding): JsonObject {
        val sentence = text.substring(0, finding.begin).count { it == '.' || it == '!' || it == '?' }
        val ops = JsonArray().apply {
            add(JsonObject().apply { addProperty("delete", finding.end - finding.begin) })
            if (finding.replacement.isNotEmpty()) add(JsonObject().apply { addProperty("insert", finding.replacement) })
        }
        val transformJson = JsonObject().apply {
            add("context", span(finding.begin, finding.end))
            add("highlights", JsonArray().apply { add(span(finding.begin, finding.end)) })
            add("alternatives", JsonArray().apply { add(JsonObject().apply { add("ops", ops) }) })
        }
        return JsonObject().apply {
            addProperty("action", "alert")
            addProperty("id", alertId)
            addProperty("rev", rev)
            addProperty("begin", finding.begin)
            addProperty("end", finding.end)
            addProperty("highlightBegin", finding.begin)
            addProperty("highlightEnd", finding.end)
            addProperty("text", finding.text)
            addProperty("highlightText", finding.text)
            addProperty("pname", finding.pname)
            addProperty("group", finding.category)
            addProperty("category", finding.category)
            addProperty("categoryHuman", finding.category)
            addProperty("cost", 1)
            addProperty("pid", 1)
            addProperty("rid", 1)
            addProperty("sid", sentence)
            addProperty("sentence_no", sentence)
            addProperty("title", finding.title)
            addProperty("minicardTitle", finding.title)
            addProperty("todo", finding.title)
            addProperty("free", true)
            add("replacements", JsonArray().apply { add(finding.replacement) })
            add("transforms", JsonArray().apply {
                add("<span class='gr_grammar_del'>${finding.text}</span><span class='gr_grammar_ins'>${finding.replacement}</span>")
            })
            add("transformJson", transformJson)
            add("cardLayout", JsonObject().apply {
                addProperty("category", finding.category)
                addProperty("group", finding.category)
                addProperty("groupDescription", finding.category)
                addProperty("rank", 1)
                addProperty("outcome", "Correctness")
                addProperty("outcomeDescription", "Correctness")
                addProperty("outcomeRank", 1)
            })
            add("extra_properties", JsonObject().apply {
                addProperty("priority", 1)
                addProperty("add_to_dict", finding.canBeAddedToDictionary.toString())
            })
        }
    }

    /**
     * Exclamation marks read as excited, "please" or "thank" as appreciative, anything else as
     * neutral; more marks or words make the tone surer.
     */
    fun emotionsJson(rev: Int, text: String): JsonObject {
        val lower = text.lowercase()
        val exclamations = text.count { it == '!' }
        val courtesy = Regex("\\b(please|thanks?|thank you)\\b").findAll(lower).count()
        val emotions = JsonArray()
        fun add(name: String, emoji: String, confidence: Double) =
            emotions.add(JsonObject().apply {
                addProperty("name", name)
                addProperty("emoji", emoji)
                addProperty("confidence", confidence.coerceAtMost(1.0))
            })
        if (exclamations > 0) add("excited", "star_struck", 0.4 + 0.2 * exclamations)
        if (courtesy > 0) add("appreciative", "pray", 0.4 + 0.2 * courtesy)
        if (exclamations == 0 && courtesy == 0) add("neutral", "neutral_face", 0.5)
        return JsonObject().apply {
            addProperty("action", "emotions")
            add("emotions", emotions)
            addProperty("hidden", false)
            addProperty("rev", rev)
            addProperty("correlationId", "tone-$rev")
        }
    }

    private fun span(start: Int, end: Int) = JsonObject().apply {
        addProperty("s", start)
        addProperty("e", end)
    }
}
