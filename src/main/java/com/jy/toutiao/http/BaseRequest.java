/*
 * Holds the common envelope of an API request (client id, versions, timestamp, nonce, token,
 * payload and signature) as serializable strings. HttpRequest fills one instance per call, Signer
 * reads it to compute the signature, and the getters then supply the form field values. Most
 * getters turn null into an empty string, so joining them for signing never yields the text
 * "null".
 */
package com.jy.toutiao.http;

import java.io.Serializable;

public class BaseRequest implements Serializable
{
    private static final long serialVersionUID = 676092355151896630L;
    private String clientId;
    /**
     * Defaults to "1.0" until a setter replaces it; setting null makes the getter return an empty
     * string.
     */
    private String version = "1.0";
    private String versionApi = "1.0";
    private String timestamp;
    private String nonce;
    private String token;
    private String data;
    private String sign;
    private String client;

    private String toNotNullStr(String str){
        return str == null ? "" : str;
    }
    
    public String getClient()
    {
        return client;
    }

    public String getClientId()
    {
        return toNotNullStr(clientId);
    }

    public String getData()
    {
        return toNotNullStr(data);
    }

    /**
     * Unlike most getters this returns null unchanged, and Signer joins this value directly into
     * the signed string.
     */
    public String getNonce()
    {
        return nonce;
    }

    public String getSign()
    {
        return toNotNullStr(sign);
    }

    public String getTimestamp()
    {
        return toNotNullStr(timestamp);
    }

    public String getToken()
    {
        return toNotNullStr(token);
    }

    public String getVersion()
    {
        return toNotNullStr(version);
    }

    public String getVersionApi()
    {
        return toNotNullStr(versionApi);
    }
    
    public void setClient(String client)
    {
        this.client = client;

    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public void setNonce(String nonce)
    {
        this.nonce = nonce;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setVersionApi(String versionApi)
    {
        this.versionApi = versionApi;
    }

    /**
     * Prints the raw fields, so nulls appear as "null"; client and versionApi are left out while
     * token and sign are included.
     */
    @Override
    public String toString()
    {
        return "BaseRequest [clientId=" + clientId + ", version=" + version + ", timestamp=" + timestamp + ", nonce="
                + nonce + ", token=" + token + ", data=" + data + ", sign=" + sign + "]";
    }

}
