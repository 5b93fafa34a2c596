/*
 * Subclass of bma that, when constructed, fills a 40-int table and a 1024-int table from the key
 * through ie.a. Its a() then passes field g and both tables to ie.b when i is 3 or 4, and to ie.c
 * for any other i.
 */
package QuaneVan;

class AesCipher extends bma
{
  private int[] roundKeys                    = new int[40];
  private int[] sBoxTables                  = new int[1024];

  AesCipher(byte[] key, byte[] paramArrayOfByte1, int paramInt1, int paramInt2, int paramInt3)
  {
    super(paramArrayOfByte1, 16, 16, paramInt1, paramInt2, paramInt3);
    ie.a(key, this.roundKeys, this.sBoxTables);
    b = true;
    c = true;
  }

  protected void a()
    throws Exception
  {
    if ((this.i == 4) || (this.i == 3))
      ie.b(this.g, this.roundKeys, this.sBoxTables);
    else
      ie.c(this.g, this.roundKeys, this.sBoxTables);
  }
}
