package sales;

import hh.m_2;

import java.util.List;

import saleshistory.SimplifiedTransaction;
import saleshistory.TransactionHistory;

import uj.f_2;
import uj.i_2;
import uj.s_2;
import uj.t_2;

public interface SalesApi
{
    /**
     * The salesId placeholder in the path matches the name on the salesId parameter.
     */
    @f_2("sales/transactionHistory/{salesId}")
    m_2<TransactionHistory> getTransactionHistory(@i_2("token") String token, @s_2("salesId") String salesId);

    /**
     * Paging is driven by the caller through offset.
     */
    @f_2("sales/SimplifiedHistory")
    m_2<List<SimplifiedTransaction>> getSimplifiedHistory(@i_2("token") String token, @t_2("offset") int offset);
}
