package co.torsaria.paymentwallet

import kt.framework.token
import kt.util.retrofit

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The wallet module's link to the backend. The wallet is the one of the user whose token is sent.
 */
object PaymentModule {

    interface WalletService {
        @GET("wallet")
        fun getWallet(): Call<Wallet>

        @GET("wallet/transactions")
        fun allTransaction(): Call<List<WalletTransact>>

        /**
         * Answers {id, amount}: the transaction's id and the new balance.
         */
        @POST("wallet/transact")
        fun transactWithWallet(@Body transact: WalletTransact): Call<Map<String, String>>
    }

    private val service: WalletService by lazy { retrofit.create(WalletService::class.java) }

    /**
     * Null while nobody is logged in, since there is no wallet to reach then.
     */
    fun getWalletService(): WalletService? = if (token.isEmpty()) null else service
}
