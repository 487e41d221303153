/*
 * Chooses how a private message is paid for from its price, member level, gold balance and
 * chat-card count, and returns the route together with the gold fee. The checks run in a fixed
 * order: invalid input, free, card, then gold against balance. INVALID, FREE and CHAT_CARD always
 * carry a fee of 0.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

/**
 * 私聊发送资源判定；余额不足时只返回对应状态。
 */
public final class PrivateMessageResourcePolicy {

    private PrivateMessageResourcePolicy() {
    }

    public static Result resolve(double price,
                                 int memberLevel,
                                 double balanceGold,
                                 int cardCount) {
        if (!isValidNumber(price) || !isValidNumber(balanceGold)
                || price < 0D || balanceGold < 0D) {
            return new Result(Route.INVALID, 0D);
        }
        if (price == 0D) {
            return new Result(Route.FREE, 0D);
        }
        // Any card wins before the balance is looked at, so no gold is charged even when the
        // balance is ample.
        if (cardCount > 0) {
            return new Result(Route.CHAT_CARD, 0D);
        }
        // Any positive member level halves the charge, so a price of 10 costs 5.
        double charge = memberLevel > 0 ? price * 0.5D : price;
        // The 1e-7 margin absorbs rounding, so a balance of 4.99999999 still covers a charge of 5.
        // A balance of 4 returns INSUFFICIENT carrying the fee 5.
        if (balanceGold + 1e-7D < charge) {
            return new Result(Route.INSUFFICIENT, charge);
        }
        return new Result(Route.GOLD, charge);
    }

    private static boolean isValidNumber(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    public enum Route {
        FREE,
        CHAT_CARD,
        GOLD,
        INSUFFICIENT,
        INVALID
    }

    public static final class Result {
        private final Route route;
        private final double feeGold;

        private Result(Route route, double feeGold) {
            this.route = route;
            this.feeGold = feeGold;
        }

        public Route getRoute() {
            return route;
        }

        public double getFeeGold() {
            return feeGold;
        }
    }
}
