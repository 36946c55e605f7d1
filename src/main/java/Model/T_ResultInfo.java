/*
 * Gson target for server replies; ResultSate holds "true" on success.
 */
package Model;

//接口返回的JSON
public class T_ResultInfo {
    public String ResultSate;//"true"成功
    public String Message;
    public String ReturnValue;
}
