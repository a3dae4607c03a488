package unnamed;

/** Base view for commission screen */
public interface CommissionFragmentView
    extends PaymentView<FragmentContainerActivity, BasePaymentTransaction> {}
