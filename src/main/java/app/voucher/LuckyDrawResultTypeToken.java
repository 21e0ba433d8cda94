/*
 * Captures LuckyDrawWin as the Gson type of the lucky draw response.
 */
package app.voucher;

import luckydraw.LuckyDrawWin;

class LuckyDrawResultTypeToken extends com.google.gson.reflect.TypeToken<LuckyDrawWin> {
    public LuckyDrawResultTypeToken() {
    }
}
