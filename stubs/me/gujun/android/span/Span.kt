// Stand-in for the gujun span DSL (me.gujun.android:span): `span { }` builds a SpannableStringBuilder,
// nested `span(text) { }` pieces carry their own colour, size and click action.
// Kotlin, not Java: the DSL is made of lambdas with a Span receiver.
package me.gujun.android.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

class Span : SpannableStringBuilder() {
    var text: CharSequence = ""

    /** Colour int. */
    var textColor: Int? = null

    /** Size in pixels. */
    var textSize: Int? = null

    var onClick: (() -> Unit)? = null

    internal fun build(): Span {
        insert(0, text)
        val end = length
        textColor?.let { setSpan(ForegroundColorSpan(it), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        textSize?.let { setSpan(AbsoluteSizeSpan(it), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        onClick?.let { action ->
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = action()

                // Keeps the piece's own colour, without the link colour and underline.
                override fun updateDrawState(ds: TextPaint) {
                }
            }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }
}

fun span(init: Span.() -> Unit): Span = Span().apply(init).build()

fun Span.span(text: CharSequence = "", init: Span.() -> Unit = {}): Span {
    val child = Span()
    child.text = text
    child.init()
    append(child.build())
    return child
}
