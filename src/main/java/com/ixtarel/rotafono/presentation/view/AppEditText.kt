/*
 * A compound input field that inflates a title label, a TextInputLayout and an EditText, then
 * configures them from XML attributes: title, hint, initial text, input type, length limit, a
 * letters-only filter, a password toggle and font, and an error color. Text is read and written
 * directly through the EditText. Setting error switches the title, the text and the end icon
 * between the error color and the title's original color. Every edit clears the error and then
 * calls the one registered listener. The views are lateinit, so every other member depends on
 * setup having finished.
 */
package com.ixtarel.rotafono.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.TextInputLayout
import com.ixtarel.rotafono.R

/**
 * Has only the (Context, AttributeSet) constructor, so it can be inflated from layout XML but not
 * built from a context alone.
 */
class AppEditText(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {
    private lateinit var textInputLayout: TextInputLayout
    private lateinit var titleTextView: TextView
    private lateinit var editText: EditText
    /**
     * There is a single slot, so a second call to addTextChangedListener replaces the first
     * listener.
     */
    private var textChangedListener: (() -> Unit)? = null
    /**
     * The default 0 is a fully transparent color, and it stays in use when errorColor is not
     * given.
     */
    private var  errorTextColor: Int = 0
    /**
     * Taken from the title's color after inflation and restored whenever the error is cleared.
     */
    private var normalTextColor: Int = 0

    init {
        setup(attrs)
    }

    fun addTextChangedListener(listener: () -> Unit){
        textChangedListener = listener
    }

    /**
     * Setting the text fires the watcher, so it also clears error and calls the listener.
     */
    var text: String
        get() {
            return editText.text.toString()
        }
        set(value) {
            editText.setText(value)
        }

    /**
     * JvmName avoids a clash with the JVM setter setText(String) that the text property generates.
     */
    @JvmName("setTextValue")
    fun setText(value: String) { text = value }

    // Only updates the views; the stored value itself stays unchanged.
    var error: String = ""
        set(value) {
            textInputLayout.error = value
            // Blank values, including whitespace-only ones, count as no error and restore
            // normalTextColor.
            if (value.isNotBlank()){
                textInputLayout.isErrorEnabled = true
                textInputLayout.setEndIconTintList(ColorStateList.valueOf(errorTextColor))
                editText.setTextColor(errorTextColor)
                titleTextView.setTextColor(errorTextColor)
            }else{
                textInputLayout.isErrorEnabled = false
                textInputLayout.setEndIconTintList(ColorStateList.valueOf(normalTextColor))
                editText.setTextColor(normalTextColor)
                titleTextView.setTextColor(normalTextColor)
            }
        }


    /**
     * Replaces any existing length limit, including one set from maxLength, and keeps every other
     * filter. For example, [letters, Length(10)] with length 5 becomes [letters, Length(5)].
     */
    fun setMaxLength(length: Int){
        val filters = editText.filters
        val mutableFilters = mutableListOf<InputFilter>()
        filters.forEach {
            if (it !is InputFilter.LengthFilter){
                mutableFilters.add(it)
            }
        }
        val newFilters = mutableFilters.toTypedArray() + arrayOf(InputFilter.LengthFilter(length))
        editText.filters = newFilters

    }

    /**
     * Because every edit clears the error, the error coloring lasts only until the user types.
     */
    private fun onTextChangeLister() {
        error = ""
        textChangedListener?.invoke()
    }

    private fun setup(attrs: AttributeSet) {
        // With this view passed as root, the layout is attached here and rootView is this view.
        val rootView = View.inflate(context, R.layout.layout_app_edit_text, this)

        context.obtainStyledAttributes(attrs, R.styleable.AppEdiText)
            .apply {
                try {
                    errorTextColor = getColor(R.styleable.AppEdiText_errorColor, errorTextColor)
                    val textTitle = getString(R.styleable.AppEdiText_titleText)
                    titleTextView = rootView.findViewById(R.id.title_TextView)
                    titleTextView.text = textTitle
                    // Read after inflation, so the normal color is whatever the layout gives the
                    // title.
                    normalTextColor = titleTextView.currentTextColor

                    val textHint = getString(R.styleable.AppEdiText_hintText)
                    editText = rootView.findViewById(R.id.editText)
                    editText.hint = textHint

                    val textValue = getString(R.styleable.AppEdiText_android_text)
                    // Set before the watcher is added, so the initial value neither clears error
                    // nor calls the listener. A watcher firing before textInputLayout is assigned
                    // below would throw.
                    editText.setText(textValue)

                    // Falls back to the layout's own input type when the attribute is absent.
                    val inputType = getInt(R.styleable.AppEdiText_android_inputType, editText.inputType)
                    editText.inputType = inputType

                    val txWatcher: TextWatcher = object: TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable) {
                            onTextChangeLister()
                        }
                    }

                    editText.addTextChangedListener(txWatcher)

                    // A value of 0, or a missing attribute, adds no length limit.
                    val max = getInt(R.styleable.AppEdiText_android_maxLength, 0)
                    if (max > 0){
                        val filters = editText.filters
                        val newFilters = filters + arrayOf(InputFilter.LengthFilter(max))
                        editText.filters = newFilters
                    }

                    if (getBoolean(R.styleable.AppEdiText_onlyText, false)){
                        makeOnlyText()
                    }

                    val isPassword = getBoolean(R.styleable.AppEdiText_passwordToggle, false)
                    // The font is applied only together with passwordToggle, and 0 means no font
                    // resource was given.
                    val font = getResourceId(R.styleable.AppEdiText_passwordFont, 0)

                    textInputLayout = rootView.findViewById(R.id.editText_Layout)
                    if (isPassword){
                        textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                        if (font > 0){
                            editText.typeface = ResourcesCompat.getFont(context, font)
                            editText.transformationMethod = PasswordTransformationMethod()
                        }
                    }else{
                        textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
                    }



                } finally {
                    // Recycling in finally releases the typed array even if a lookup throws.
                    recycle()
                }
            }

    }

    // Keeps only letters and space characters from the typed input.
    private fun makeOnlyText() {
        // The returned string replaces the inserted range. For a deletion, start equals end, so
        // the empty result changes nothing.
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            var res = ""
            for (i in start until end){
                if (Character.isLetter(source.get(i)) || Character.isSpaceChar(source.get(i)))
                    res += source.get(i)
            }
            res
        }

        // Filters run in array order, so with maxLength 3 and an empty field, pasting "a1bc" is
        // first cut to "a1b" and then becomes "ab".
        editText.filters += arrayOf(filter)
    }


}
