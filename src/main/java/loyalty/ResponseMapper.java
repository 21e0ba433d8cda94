package loyalty;

import app.loyalty2.Voucher;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rewards.Reward;

/**
 * Looks after the repository's rewards (popup) list: turns the fetched vouchers into rewards,
 * stores them and passes them on, and, run after a redemption, drops the stored list so the new
 * voucher is fetched next time.
 */
public final class ResponseMapper implements Function<List<Voucher>, Single<List<Reward>>>, Action {

    public final MessageRepositoryImpl repository;

    public ResponseMapper(MessageRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public Single<List<Reward>> apply(List<Voucher> vouchers) {
        List<Reward> rewards = new ArrayList<>();
        for (Voucher voucher : vouchers) {
            Reward reward = new Reward();
            reward.title = voucher.getCampaign() != null ? voucher.getCampaign() : voucher.getGroupName();
            reward.description = voucher.getDescription();
            reward.terms = voucher.getTnc();
            reward.imageUrl = voucher.getPhotoUrl();
            reward.status = voucher.getStatus() == null ? null : Reward.Status.valueOf(voucher.getStatus().name());
            reward.expiryDate = voucher.getValidUntilDate();
            reward.validUntil = voucher.getValidUntilDate();
            reward.barcodeNumber = voucher.getVoucherNumber() != null ? voucher.getVoucherNumber() : voucher.getRedemptionCode();
            reward.barcodeValue = reward.barcodeNumber;
            rewards.add(reward);
        }
        repository.popupMessagesCache = rewards;
        MessageRepositoryImpl.popupMessagesCachedAt = new Date().getTime();
        return Single.just(rewards);
    }

    @Override
    public void run() {
        repository.popupMessagesCache = null;
    }
}
