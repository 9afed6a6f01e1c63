package com.wellaro.sdk.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import f.sTiy.wYwznt
import o7.Inb.iNIicOZUujqKqq
import p7.eWV.pJwRBAt
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The CAPI replacement's Cheetah (rewrite) side for one connection: a context lists the rewrites
 * that apply to the document ([actionsFor]); an action rewrites the document by its rule and
 * streams the result word by word; every action uses one of the user's prompts.
 */
class CheetahRules(private val usage: Usage) {
    /** Prompts the user may still use out of [allocated]; shared by the server's connections. */
    class Usage(val allocated: Int) {
        var remaining: Int = allocated
        val refillDate: Date = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30))
    }

    private val contexts = mutableMapOf<String, String>()

    /** `cheetah:getContext` -> `cheetah:setContext` (or an overflow error), for [text]. */
    fun onGetContext(message: JsonObject, text: String, send: (String) -> Unit) {
        val id = message.get("id").asInt
        if (text.length > MAX_TEXT) return send(error(id, "overflow", "Too long", "Texts up to $MAX_TEXT characters can be rewritten"))
        val contextId = "ctx-${contexts.size + 1}"
        contexts[contextId] = "blob-$contextId-${text.length}"
        val context = JsonObject().apply {
            addProperty("id", contextId)
            add("voice", JsonObject().apply {
                addProperty("selectedStyle", "neutral")
                add("selectedTones", JsonArray())
                addProperty("needSetup", false)
            })
            add("availableActions", JsonArray().apply { actionsFor(text).forEach { add(actionDef(it)) } })
            add("parentAction", JsonObject().apply {
                addProperty("contextId", contextId)
                addProperty("triggerContextId", contextId)
                addProperty("actionId", "start")
                add("args", JsonArray())
            })
            addProperty("stateBlob", contexts[contextId])
            add("promptAction", actionDef(PROMPT))
            add("quickRewriteAction", actionDef(FIX))
        }
        send(response("cheetah:setContext").apply {
            addProperty("id", id)
            addProperty("promptId", id)
            add("context", context)
            add("usage", usageJson())
        }.toString())
    }

    /** `cheetah:action` -> chunks and `cheetah:result` with the rewritten [text], or an error. */
    fun onAction(message: JsonObject, text: String, send: (String) -> Unit) {
        val id = message.get("id").asInt
        val contextId = message.get("contextId").asString
        val blob = contexts[contextId]
            ?: return send(error(id, "generic", "Unknown context", "No context $contextId on this connection"))
        if (message.get("stateBlob")?.asString != blob) return send(error(id, "generic", "Stale context", "The state of $contextId does not match"))
        if (usage.remaining <= 0) return send(error(id, "promptsLimitExceeded", "No prompts left", "Prompts refill later"))
        val args = message.getAsJsonArray("args")
        val actionId = message.get("actionId").asString
        val rule = if (actionId == PROMPT) ruleForPrompt(args.firstOrNull()?.asJsonObject?.get("value")?.asString.orEmpty()) else actionId
        val rewritten = rewrite(rule, text)
        usage.remaining--
        rewritten.split(Regex("(?<= )")).forEachIndexed { index, token ->
            send(response("cheetah:chunk").apply {
                addProperty("id", index)
                addProperty("promptId", id)
                addProperty("token", token)
            }.toString())
        }
        send(response("cheetah:result", actionKey = pJwRBAt.POKQGuTeTGDatN).apply {
            addProperty("id", id)
            addProperty("promptId", id)
            add("usage", usageJson())
            add("text", JsonObject().apply {
                addProperty("plain", rewritten)
                addProperty("interrupted", false)
                addProperty("renderDiff", rewritten != text)
                add("delta", JsonObject().apply {
                    add("ops", JsonArray().apply { add(JsonObject().apply { addProperty("insert", rewritten) }) })
                })
            })
        }.toString())
    }

    /** `cheetah:getUserState` -> `cheetah:setUserState` with the prompts left. */
    fun onGetUserState(message: JsonObject, send: (String) -> Unit) {
        send(response("cheetah:setUserState").apply {
            addProperty("id", message.get("id").asInt)
            add("state", JsonObject().apply {
                add("settings", JsonObject().apply {
                    addProperty("inlineQuickReplyEnabled", true)
                    addProperty("inlineRewriteEnabled", true)
                })
                add("usage", usageJson())
            })
        }.toString())
    }

    private fun response(type: String, actionKey: String = "action") = JsonObject().apply {
        addProperty("type", type)
        addProperty(actionKey, type)
    }

    private fun error(id: Int, kind: String, title: String, text: String) = response("cheetah:error").apply {
        addProperty(wYwznt.lxlwqjXc, id)
        addProperty(iNIicOZUujqKqq.QhWPGRzvlT, id)
        add("error", JsonObject().apply {
            addProperty("kind", kind)
            addProperty("title", title)
            addProperty("text", text)
        })
    }.toString()

    private fun usageJson() = JsonObject().apply {
        addProperty("promptsRemaining", usage.remaining)
        addProperty("promptsAllocated", usage.allocated)
        addProperty("refillDate", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US).format(usage.refillDate))
    }

    private fun actionDef(actionId: String) = JsonObject().apply {
        addProperty("id", actionId)
        addProperty("iconUrl", "")
        addProperty("group", if (actionId == PROMPT) "prompt" else "rewrite")
        addProperty("label", actionId)
        add("searchTags", JsonArray())
        add("args", JsonArray().apply {
            if (actionId == PROMPT) add(JsonObject().apply {
                addProperty("label", "prompt")
                addProperty("name", "prompt")
                add("hint", JsonObject().apply {
                    addProperty("header", "prompt")
                    add("text", JsonArray().apply { add("make it shorter") })
                })
            })
        })
    }

    companion object {
        const val MAX_TEXT = 4000
        const val SHORTEN = "shorten"
        const val FORMAL = "formal"
        const val FIX = "fix"
        const val PROMPT = "prompt"

        private val fillers = Regex("\\b(really|very|just|actually|basically|literally)\\s+", RegexOption.IGNORE_CASE)
        private val contractions = mapOf(
            "can't" to "cannot", "won't" to "will not", "don't" to "do not", "doesn't" to "does not",
            "isn't" to "is not", "i'm" to "I am", "it's" to "it is", "you're" to "you are", "we're" to "we are",
        )
        private val contraction = Regex("\\b(${contractions.keys.joinToString("|") { Regex.escape(it) }})\\b", RegexOption.IGNORE_CASE)

        /** The rewrites that change [text]; "fix" whenever there is text. */
        fun actionsFor(text: String): List<String> = buildList {
            if (fillers.containsMatchIn(text)) add(SHORTEN)
            if (contraction.containsMatchIn(text)) add(FORMAL)
            if (text.isNotBlank()) add(FIX)
        }

        private fun ruleForPrompt(prompt: String) = when {
            prompt.contains("short", ignoreCase = true) -> SHORTEN
            prompt.contains("formal", ignoreCase = true) -> FORMAL
            else -> FIX
        }

        fun rewrite(rule: String, text: String): String = when (rule) {
            SHORTEN -> fillers.replace(text, "")
            FORMAL -> contraction.replace(text) { contractions.getValue(it.value.lowercase()) }
            else -> text.trim().replace(Regex("\\s+"), " ")
                .replace(Regex("(^|[.!?]\\s+)([a-z])")) { it.groupValues[1] + it.groupValues[2].uppercase() }
                .let { if (it.isEmpty() || it.last() in ".!?") it else "$it." }
        }
    }
}
