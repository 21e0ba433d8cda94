package app.voucher;

import luckydraw.LuckyDrawWin;

/**
 * Its b field supplies the LuckyDrawWin type for draw responses.
 */
class LuckyDrawResultTypeToken extends ta.a_2<LuckyDrawWin> {
    public LuckyDrawResultTypeToken() {
    }
}
