/*
 * Describes payment options, each pairing an identifier with a display title, an image resource
 * and a card colour resource.
 */
package co.torsaria.saham.payment

import co.torsaria.paymentwallet.R

class PaymentType(internal var name: String, internal var title: String, internal var imageRes: Int, internal var
        backgroundColor: Int) {
    companion object {
        /**
         * Returns MTN, MOOV, WALLET in that order, dropping the one whose name matches hide
         * ignoring case; for example, hide "moov" yields MTN and WALLET.
         */
        internal fun getTypes(hide: String): List<PaymentType>{
            val list: MutableList<PaymentType> = mutableListOf()
            if(!hide.equals("MTN", ignoreCase = true))
                list.add(PaymentType("MTN","MTN Mobile Money",R.drawable.mtn, R.color.yellow))
            if(!hide.equals("MOOV", ignoreCase = true))
                list.add(PaymentType("MOOV","Moov Money", R.drawable.moov, R.color.black))
            if(!hide.equals("WALLET", ignoreCase = true))
                list.add(PaymentType("WALLET","Portefeuille", R.drawable.ic_pocket, R.color.colorPrimary))
            return list
        }
    }
}
