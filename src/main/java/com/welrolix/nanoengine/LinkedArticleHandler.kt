package com.welrolix.nanoengine

/**
 * Rewrites the links of an answer that point at another article of the knowledge base
 * (an anchor with a linkedArticleId="<id>" attribute) into "linkedarticle://<id>", which the chat
 * and the article screen open in the app.
 */
object LinkedArticleHandler {

    const val LinkedArticle = "linkedarticle"

    private val anchor = Regex("<a\\b[^>]*>", RegexOption.IGNORE_CASE)
    private val articleId = Regex("\\blinkedArticleId\\s*=\\s*[\"']?(\\d+)[\"']?", RegexOption.IGNORE_CASE)
    private val href = Regex("\\bhref\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)", RegexOption.IGNORE_CASE)

    @JvmStatic
    fun updateLinkedArticles(text: String?): String? {
        if (text == null) return null
        return anchor.replace(text) { tag ->
            val id = articleId.find(tag.value)?.groupValues?.get(1) ?: return@replace tag.value
            val link = "href=\"$LinkedArticle://$id\""
            if (href.containsMatchIn(tag.value)) href.replace(tag.value, Regex.escapeReplacement(link))
            else tag.value.replaceFirst(Regex("^<a", RegexOption.IGNORE_CASE), "<a $link")
        }
    }
}
