/*
 * Builds signed request tokens: a payload for a key is taken from the factory and given the
 * caller's scopes, then the signer, which holds that same factory, signs it with the key and a
 * millisecond timestamp.
 */
package com.startapp.android.publish.token;

import com.startapp.android.publish.auth.token.codec.PayloadBuilder;
import com.startapp.android.publish.auth.token.codec.TokenCodec;
import com.startapp.android.publish.auth.token.keys.KeyInfo;
import com.startapp.android.publish.auth.token.keys.PayloadFactory;
import com.startapp.android.publish.auth.token.model.Token;
import com.startapp.android.publish.auth.token.signing.TokenSigner;

import strings.StringDecoder;

import java.util.List;

public class RequestTokenBuilder {

    private static final Token defaultToken;

    static {
        defaultToken = new PayloadBuilder(KeyInfo.DEFAULT.getKeyId(), KeyInfo.DEFAULT.getKeyValue()).build(StringDecoder.decode(""));
    }

    private final PayloadFactory provider;
    private final TokenSigner signer;

    public RequestTokenBuilder() {
        TokenCodec codec = new TokenCodec();
        this.provider = new PayloadFactory();
        // The signer gets the same factory instance that buildToken draws payloads from.
        this.signer = new TokenSigner(codec, this.provider);
    }

    public String generateToken(List<String> scopes) {
        // Pins the default key and the current wall-clock time.
        return buildToken(KeyInfo.DEFAULT, scopes, System.currentTimeMillis());
    }

    /**
     * Package-private, so a key and a fixed time can be passed in directly.
     */
    String buildToken(KeyInfo keyInfo, List<String> scopes, long currentTimeMillis) {
        return this.signer.sign(keyInfo, this.provider.forKey(keyInfo).withScopes(scopes), currentTimeMillis);
    }
}
