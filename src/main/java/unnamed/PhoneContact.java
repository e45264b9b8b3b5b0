/*
 * Phone contact record: display name, number, contact id, a count that starts at 1 and a voicemail
 * flag.
 */
package unnamed;

public class PhoneContact {
    public String m_showName = "";
    public String m_phoneNumber = "";
    public long m_contactId = 0;
    public int m_number = 1;
    public boolean m_isVoiceMail = false;

    /**
     * Parses JSON into a PhoneContact; an empty string or any parse exception gives null.
     */
    static public PhoneContact explainData( String jsonData ) {
        try {
            if ( !StringUtil.isEmpty( jsonData )) {
                return  (PhoneContact) JsonUtil.fromJson( jsonData, PhoneContact.class );
            }
        } catch( Exception e ) {}
        return  null ;
    }
}
