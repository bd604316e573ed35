package h.apk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

import h.apk.R;

/**
 * An EditText that refuses typed or pasted text after which its content would no longer match a
 * regular expression: {@code inputRegex} gives one, or {@code regexType} picks one of the
 * REGEX_* below (mobile, chinese, english, count, name, nonnull). Deleting is always allowed.
 */
public class RegexEditText extends AppCompatEditText implements InputFilter {

    /** A mobile number being typed: 1 and up to 10 more digits. */
    public static final String REGEX_MOBILE = "[1]\\d{0,10}";
    /** Chinese characters only. */
    public static final String REGEX_CHINESE = "[\\u4e00-\\u9fa5]*";
    /** Latin letters only. */
    public static final String REGEX_ENGLISH = "[a-zA-Z]*";
    /** A count: a whole number without leading zero. */
    public static final String REGEX_COUNT = "[1-9]\\d*";
    /** A name: Chinese characters, Latin letters and digits. */
    public static final String REGEX_NAME = "[\\u4e00-\\u9fa5a-zA-Z\\d]*";
    /** No white space. */
    public static final String REGEX_NONNULL = "\\S*";

    /** The values of the regexType attribute. */
    private static final int TYPE_MOBILE = 0x01;
    private static final int TYPE_CHINESE = 0x02;
    private static final int TYPE_ENGLISH = 0x03;
    private static final int TYPE_COUNT = 0x04;
    private static final int TYPE_NAME = 0x05;
    private static final int TYPE_NONNULL = 0x06;

    /**
     * Null until setInputRegex runs. This filter is only added there, so filter never sees it
     * null.
     */
    private Pattern mPattern;

    public RegexEditText(Context context) {
        this(context, null);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegexEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RegexEditText);
        // inputRegex takes precedence over regexType when both are set.
        if (array.hasValue(R.styleable.RegexEditText_inputRegex)) {
            setInputRegex(array.getString(R.styleable.RegexEditText_inputRegex));
        } else if (array.hasValue(R.styleable.RegexEditText_regexType)) {
            // An unknown regexType value leaves the view without a regex filter.
            switch (array.getInt(R.styleable.RegexEditText_regexType, 0)) {
                case TYPE_MOBILE:
                    setInputRegex(REGEX_MOBILE);
                    break;
                case TYPE_CHINESE:
                    setInputRegex(REGEX_CHINESE);
                    break;
                case TYPE_ENGLISH:
                    setInputRegex(REGEX_ENGLISH);
                    break;
                case TYPE_COUNT:
                    setInputRegex(REGEX_COUNT);
                    break;
                case TYPE_NAME:
                    setInputRegex(REGEX_NAME);
                    break;
                case TYPE_NONNULL:
                    setInputRegex(REGEX_NONNULL);
                    break;
                default:
                    break;
            }
        }
        array.recycle();
    }

    /** Limits the content to text matching the expression, added to the view's other filters. */
    public void setInputRegex(String regex) {
        // Each call adds this filter once more. Every copy checks against the newest pattern.
        mPattern = Pattern.compile(regex);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = this;
        setFilters(filters);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source is a deletion, and it is always let through. So after a delete the
        // content may not match; with REGEX_COUNT, clearing "1" leaves "".
        if (start == end) {
            return null;
        }
        // This is the content as it would be after the edit. Typing "a" at the end of "138" gives
        // "138a", which fails REGEX_MOBILE.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null accepts the text as typed, and "" drops the whole insert. A paste is taken whole or
        // not at all, and a leading "0" can never start a count.
        return mPattern.matcher(result).matches() ? null : "";
    }
}
