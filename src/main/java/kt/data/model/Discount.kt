/*
 * Gson-mapped record of a discount id, whether it applies, and the discounted cost.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

class Discount {

    @SerializedName("f_discount")
        var discountID :String =""
        @SerializedName("isDiscounted")
    var isDiscounted :Boolean =false
        @SerializedName("costWithDiscount")
    var costWithDiscount :Double =0.0

}
