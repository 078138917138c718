package co.torsaria.medical.data.models;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

/**
 * How an appointment is paid: the means (type), when and by whom (mode), and the details of the
 * means used.
 */
public class Payment {

    public enum TYPE { WALLET, CASH, NONE, MOMO, VISA }

    public enum MODE { PAY_NOW, PAY_BY_REFERENT }

    private TYPE paymentType;
    private MODE paymentMode;
    private String transactionId;
    private MomoData momoData;
    private VisaData visaData;
    private String referentName;
    private String referentPhone;

    public TYPE getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(TYPE paymentType) {
        this.paymentType = paymentType;
    }

    public MODE getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(MODE paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public MomoData getMomoData() {
        return momoData;
    }

    public void setMomoData(MomoData momoData) {
        this.momoData = momoData;
    }

    public VisaData getVisaData() {
        return visaData;
    }

    public void setVisaData(VisaData visaData) {
        this.visaData = visaData;
    }

    public String getReferentName() {
        return referentName;
    }

    public void setReferentName(String referentName) {
        this.referentName = referentName;
    }

    public String getReferentPhone() {
        return referentPhone;
    }

    public void setReferentPhone(String referentPhone) {
        this.referentPhone = referentPhone;
    }

    /**
     * A mobile-money payment: the network, the paying number and the amount.
     */
    public static class MomoData {
        private final String mobileNetwork;
        private final String numberPhone;
        private final int amount;

        public MomoData(String mobileNetwork, String numberPhone, int amount) {
            this.mobileNetwork = mobileNetwork;
            this.numberPhone = numberPhone;
            this.amount = amount;
        }
    }

    /**
     * A card payment. The card details are transient, so they are never written out with the
     * payment; only the token obtained for the card is.
     */
    public static class VisaData {
        private transient String cardNumber;
        private transient Integer expMonth;
        private transient Integer expYear;
        private transient String cvc;
        private Token token;

        public VisaData(String cardNumber, int expMonth, int expYear, String cvc) {
            this.cardNumber = cardNumber;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        /**
         * Null once the card details are gone, e.g. for a payment read back from JSON.
         */
        public Card toStripeCard() {
            if (cardNumber == null) {
                return null;
            }
            return new Card(cardNumber, expMonth, expYear, cvc);
        }

        public Token getToken() {
            return token;
        }

        public void setToken(Token token) {
            this.token = token;
        }
    }
}
