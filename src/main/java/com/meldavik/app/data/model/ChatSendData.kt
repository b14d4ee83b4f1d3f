/*
 * Holds the reply text plus a nullable ChargeInfo and a nullable WalletData.
 */
package com.meldavik.app.data.model

import com.google.gson.annotations.SerializedName

data class ChatSendData(
    @SerializedName("reply")
    val reply: String,
    @SerializedName("charge")
    val charge: ChargeInfo?,
    @SerializedName("wallet")
    val wallet: WalletData?
)
