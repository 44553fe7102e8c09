/*
 * Signs a request as MD5(timestamp + nonce + MD5(data + clientId) + salt), and checks a request by
 * recomputing that value and comparing it with the sign it carries.
 */
package com.jy.toutiao.http;

import com.jy.toutiao.util.MD5;

public class Signer
{

    public static String signRequest(BaseRequest baseRequest, String salt)
    {
        if (baseRequest == null || salt == null)
        {
            return null;
        }

        String sign = null;
        String signData = baseRequest.getData() + baseRequest.getClientId();
        // 前后两次md5
        sign = baseRequest.getTimestamp() + baseRequest.getNonce() + MD5.stringToMD5(signData) + salt;
        
        sign = MD5.stringToMD5(sign);
        return sign;
    }

    public static boolean verifyRequest(BaseRequest baseRequest, String salt)
    {
        String sign = signRequest(baseRequest, salt);
        // A null request or salt yields no signature, which counts as a failed check.
        if (sign != null)
        {
            return sign.equals(baseRequest.getSign());
        } else
        {
            return false;
        }
    }
}
