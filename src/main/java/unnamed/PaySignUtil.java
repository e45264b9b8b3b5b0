/*
 * Checks RSA signatures on key=value payment result strings. checkSignResult cuts the text at
 * "&sign_type=", reads the pairs with parseParams, and passes the part before that marker to
 * verify. verify checks it against the sign value using a Base64 X.509 public key.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONObject;

public class PaySignUtil
{

    public PaySignUtil()
    {
    }

    public static JSONObject parseParams(String content, String deco)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            // deco is a regular expression for String.split. Each value is everything after the
            // first '=', so Base64 padding inside a value survives, and a later duplicate key
            // overwrites an earlier one. A part with no '=' throws, is logged, and stops parsing,
            // keeping the pairs read so far.
            String[] tempStr = content.split(deco);
            for (int i = 0; i < tempStr.length; i++)
            {
                String[] tempArr = tempStr[i].split("=");
                jsonObject.put(tempArr[0], tempStr[i].substring(tempArr[0].length() + 1));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public static boolean verify(String content, String sign, String publicKey)
    {
        boolean flag = false;
        try
        {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte keyBytes[] = Base64Codec.decode(publicKey);
            PublicKey publicKey1 = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(publicKey1);
            signature.update(content.getBytes("utf-8"));
            // Uses SHA1withRSA over the UTF-8 bytes; any exception along the way leaves the result
            // false.
            flag = signature.verify(Base64Codec.decode(sign));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    public static int checkSignResult(String content, String publicKey)
    {
        // Returns 2 for null or empty content and for a valid RSA signature. It returns 1 for a
        // non-RSA type or a failed check, and 0 when parsing throws, for example when there is no
        // "&sign_type=" or no "sign" key.
        int result = 2;
        if (content != null && !"".equals(content))
        {
            try
            {
                int endPos = content.indexOf("&sign_type=");
                // Example: "a=1&b=2&sign_type="RSA"&sign="xyz"" checks the signature over
                // "a=1&b=2", and quotes are stripped from both values.
                String plain = content.substring(0, endPos);
                JSONObject jsonObject = parseParams(content, "&");
                String signType = jsonObject.getString("sign_type").replace("\"", "");
                String signValue = jsonObject.getString("sign").replace("\"", "");
                if (signType.equalsIgnoreCase("RSA"))
                {
                    if (!verify(plain, signValue, publicKey))
                        result = 1;
                }
                else
                {
                    result = 1;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                result = 0;
            }
        }
        return result;
    }
}
