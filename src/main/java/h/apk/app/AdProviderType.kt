/*
 * Maps each ad provider to the lowercase string key templates match on.
 */
package h.apk.app

enum class AdProviderType(val type: String) {
    GDT("gdt"),
    BAIDU("baidu")
}
