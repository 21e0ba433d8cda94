package accountapi;

/**
 * Type argument Void; AccountApi.fetchAccount reads its b field as a Type.
 */
class AccountsVoidType extends ta.a_2<Void> {
    public AccountsVoidType() {}
}
